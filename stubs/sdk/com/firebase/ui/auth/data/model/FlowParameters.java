package com.firebase.ui.auth.data.model;

/** Stand-in for FirebaseUI Auth's sign-in flow parameters (see com.firebase.ui.auth.AuthUI). */
public class FlowParameters {
}
