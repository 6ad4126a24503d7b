package com.firebase.ui.auth.data.model;

/** Stand-in for FirebaseUI Auth's operation state (see {@link Resource}). */
public enum State {
    SUCCESS, FAILURE, LOADING
}
