package lannerix.sl.elements.compat;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

import lannerix.sl.elements.SLMElementsMod;
import lannerix.sl.elements.TestHost;

/** Epic Fight below 20.12.0 does not run the compatibility method. */
class EpicFightOlderTest {
    @Test
    void olderEpicFightLeavesTheFlagFalse() {
        TestHost.start("epicfight@20.11.9");
        assertFalse(SLMElementsMod.isEpicFight12);
    }
}
