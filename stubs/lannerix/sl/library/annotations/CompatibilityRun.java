// Stand-in for the SL Library's @CompatibilityRun: marks a mod method to run only when another mod is loaded at a version in range.
package lannerix.sl.library.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CompatibilityRun {
    /** The id of the mod that must be loaded. */
    String modid();

    /** Its version range, e.g. ">=20.12.0" (see SLLCore). */
    String version();
}
