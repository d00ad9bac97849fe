// Stand-in for the maker's feedback SDK interface com.imofan.android.basic.feedback.MFFeedbackReplyListener, written from its callers.
package com.imofan.android.basic.feedback;

import java.util.List;

public interface MFFeedbackReplyListener {
    void onDetectedNothing();

    void onDetectedNewReplies(List<MFFeedback> replies);
}
