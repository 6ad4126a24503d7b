package com.firebase.ui.auth.data.model;

/** Stand-in for FirebaseUI Auth's operation result (see com.firebase.ui.auth.AuthUI). */
public final class Resource<T> {
    private final State state;
    private final T value;
    private final Exception exception;

    private Resource(State state, T value, Exception exception) {
        this.state = state;
        this.value = value;
        this.exception = exception;
    }

    public static <T> Resource<T> forSuccess(T value) {
        return new Resource<>(State.SUCCESS, value, null);
    }

    public static <T> Resource<T> forFailure(Exception e) {
        return new Resource<>(State.FAILURE, null, e);
    }

    public static <T> Resource<T> forLoading() {
        return new Resource<>(State.LOADING, null, null);
    }

    public State getState() {
        return state;
    }

    /**
     * Reading the value marks nothing as used, unlike FirebaseUI's Resource, which tracks that.
     */
    public T getValue() {
        return value;
    }

    public Exception getException() {
        return exception;
    }
}
