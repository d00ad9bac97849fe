package com.vallavio.babybook.tools.secondbirth.policynoimp;

/**
 * A hook for passing loosely typed values to a screen after it is set up.
 */
interface PolicyNoImpInterface {

    /**
     * 进行后续处理操作
     * @param params 可选参数
     */
    void onDeal(Object... params);

}
