package com.vallavio.babybook.common.bbs.ui;

/**
 * One smiley of the post editor: its text code and its drawable (0 when it has none).
 */
public class PostExpression {

    private String expressionText;
    private int expressionResId;

    public PostExpression() {
    }

    public PostExpression(String expressionText, int expressionResId) {
        this.expressionText = expressionText;
        this.expressionResId = expressionResId;
    }

    public String getExpressionText() {
        return expressionText;
    }

    public void setExpressionText(String expressionText) {
        this.expressionText = expressionText;
    }

    public int getExpressionResId() {
        return expressionResId;
    }

    public void setExpressionResId(int expressionResId) {
        this.expressionResId = expressionResId;
    }
}
