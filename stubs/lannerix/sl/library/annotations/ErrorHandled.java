// Stand-in for the SL Library's @ErrorHandled: a marker on methods; it carries no behaviour here.
package lannerix.sl.library.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ErrorHandled {
}
