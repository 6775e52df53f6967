// Stand-in for Play services' Task: an already completed task, holding a result or an exception.
package c.c.b.c.h;

import android.app.Activity;

public class h<T> {
    private final T result;
    private final Exception exception;

    public h(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** addOnCompleteListener: the task is complete, so the listener is called at once. */
    public h<T> a(Activity activity, d_2<T> listener) {
        listener.a(this);
        return this;
    }

    /** getResult: throws the task's exception as the given type. */
    public <X extends Throwable> T a(Class<X> type) throws X {
        if (exception != null) {
            throw type.cast(exception);
        }
        return result;
    }
}
