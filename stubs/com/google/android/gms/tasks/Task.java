// Stand-in for Google Play services' Task (no Play services here): an already finished task that
// gives its result or throws its failure.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;
}
