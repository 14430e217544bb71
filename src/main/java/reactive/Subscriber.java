/*
 * Declares the four callbacks a consumer implements: subscription, item, error and completion.
 */
package reactive;

import subscriptions.Subscription;

public interface Subscriber<T> {

    void onSubscribe(Subscription s);

    void onNext(T t);

    void onError(Throwable t);

    void onComplete();
}
