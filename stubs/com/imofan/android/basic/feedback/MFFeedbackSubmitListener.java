// Stand-in for the maker's feedback SDK interface com.imofan.android.basic.feedback.MFFeedbackSubmitListener, written from its callers.
package com.imofan.android.basic.feedback;

public interface MFFeedbackSubmitListener {
    void onSubmitSucceeded(MFFeedback feedback);

    void onSubmitFailed();
}
