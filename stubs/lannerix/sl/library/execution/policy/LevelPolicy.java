// Stand-in for the SL Library's LevelPolicy: which level (client or server) a callback runs for.
package lannerix.sl.library.execution.policy;

public enum LevelPolicy {
    CLIENT,
    SERVER
}
