/*
 * Emits the element at a zero-based index of a ReactiveSource as a single result and disposes the
 * source once it is found. subscribeActual wraps the downstream in ElementAtOrDefaultObserver. If
 * the source completes first, it emits defaultValue, or NoSuchElementException when that is null.
 * Errors that come before a result pass downstream.
 */
package library;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.NoSuchElementException;

public final class ElementAtOrDefaultSingle<T> extends ReactiveSingle<T> implements ObservableFusible<T> {
   final ReactiveSource<T> source;
   final long index;
   final T defaultValue;

   public ElementAtOrDefaultSingle(ReactiveSource<T> source, long index, T defaultValue) {
      this.source = source;
      this.index = index;
      this.defaultValue = defaultValue;
   }

   @Override
   public io.reactivex.a<T> toObservable() {
      return ReactivePlugins.onAssembly(new io.reactivex.internal.operators.observable.r<>(this.source, this.index, this.defaultValue, true));
   }

   @Override
   public void subscribeActual(SingleResultObserver<? super T> observer) {
      this.source.subscribe(new ElementAtOrDefaultObserver<>(observer, this.index, this.defaultValue));
   }

   static final class ElementAtOrDefaultObserver<T> implements ReactiveObserver<T>, Disposable {
      final SingleResultObserver<? super T> downstream;
      final long index;
      final T defaultValue;
      Disposable upstream;
      long count;
      boolean done;

      ElementAtOrDefaultObserver(SingleResultObserver<? super T> downstream, long index, T defaultValue) {
         this.downstream = downstream;
         this.index = index;
         this.defaultValue = defaultValue;
      }

      @Override
      public void dispose() {
         this.upstream.dispose();
      }

      @Override
      public boolean isDisposed() {
         return this.upstream.isDisposed();
      }

      @Override
      public void onSubscribe(Disposable disposable) {
         // validate rejects a second subscription while upstream is already set, so the downstream
         // sees onSubscribe once.
         if (DisposableHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            this.downstream.onSubscribe(this);
         }
      }

      @Override
      public void onNext(T value) {
         // count is the index of the next element. Example with index 2 and elements a, b, c: a
         // and b raise count to 1 and 2, then c matches, so upstream is disposed and c is emitted.
         if (!this.done) {
            long current = this.count;
            if (current == this.index) {
               // done is set before disposing, so any later signal from the source is ignored.
               this.done = true;
               this.upstream.dispose();
               this.downstream.onSuccess(value);
            } else {
               this.count = current + 1L;
            }
         }
      }

      @Override
      public void onError(Throwable error) {
         // Once a result has been emitted the downstream is finished, so a late error goes to
         // ReactivePlugins.onError instead.
         if (this.done) {
            ReactivePlugins.onError(error);
         } else {
            this.done = true;
            this.downstream.onError(error);
         }
      }

      @Override
      public void onComplete() {
         if (!this.done) {
            this.done = true;
            T fallback = this.defaultValue;
            if (fallback != null) {
               this.downstream.onSuccess(fallback);
            } else {
               this.downstream.onError(new NoSuchElementException());
            }
         }
      }
   }
}
