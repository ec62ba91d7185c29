/**
 * Marks every class in the client package as client-distribution only.
 */
@OnlyIn(Dist.CLIENT)
package lannerix.sl.elements.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
