/*
 * Maps an io.reactivex.a upstream to a ReactiveSource of the downstream type.
 */
package library;

public interface ObservableOperator<Upstream, Downstream> {
   ReactiveSource<Downstream> apply(io.reactivex.a<Upstream> upstream);
}
