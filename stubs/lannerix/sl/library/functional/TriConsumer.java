// Stand-in for the SL Library's TriConsumer: an operation taking three arguments and returning nothing.
package lannerix.sl.library.functional;

@FunctionalInterface
public interface TriConsumer<A, B, C> {
    void accept(A a, B b, C c);
}
