/*
 * Forwards events from an upstream source to a downstream Subscriber until the first terminal
 * event, running a Consumer on an error before passing it on. The done flag makes onComplete and
 * onError terminal: after either one, onNext and onComplete are dropped, and any further error
 * goes to ErrorPlugins.onError. onSubscribe has to come before dispose, because dispose uses the
 * upstream it stores.
 */
package app.rx;

import consumers.Consumer;

import disposables.Disposable;

import errors.FatalErrors;

import io.reactivex.exceptions.CompositeException;

import plugins.ErrorPlugins;

import reactive.Subscriber;

import validation.DisposableCheck;

public final class ErrorHandlingObserver implements Subscriber, Disposable {
    public final Object downstream;
    public final Consumer onErrorConsumer;
    public Disposable upstream;
    public boolean done;

    public ErrorHandlingObserver(Subscriber subscriber, Consumer consumer) {
        this.downstream = subscriber;
        this.onErrorConsumer = consumer;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // Only when DisposableCheck.validate accepts the pair does this store the upstream and
        // pass itself on as the downstream's Disposable.
        if (DisposableCheck.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            ((Subscriber) this.downstream).onSubscribe(this);
        }
    }

    @Override
    public final void dispose() {
        this.upstream.dispose();
    }

    @Override
    public final void onComplete() {
        if (this.done) {
            return;
        }
        this.done = true;
        ((Subscriber) this.downstream).onComplete();
    }

    @Override
    public final void onError(Throwable error) {
        if (this.done) {
            ErrorPlugins.onError(error);
            return;
        }
        // Set before the consumer runs, so an error raised from inside the consumer that reaches
        // this method again goes to ErrorPlugins.
        this.done = true;
        try {
            this.onErrorConsumer.accept(error);
        } catch (Throwable consumerError) {
            // After FatalErrors.throwIfFatal, the original error and the consumer's error are
            // combined into one CompositeException, so the downstream sees both.
            FatalErrors.throwIfFatal(consumerError);
            error = new CompositeException(error, consumerError);
        }
        ((Subscriber) this.downstream).onError(error);
    }

    @Override
    public final void onNext(Object value) {
        if (this.done) {
            return;
        }
        ((Subscriber) this.downstream).onNext(value);
    }
}
