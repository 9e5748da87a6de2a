package com.rentetor.rentetor.model.web.responses;

/**
 * Reply to a sale: BaseResponse's status (1 approved, 0 declined, 4 unknown) and, when approved,
 * the result with the transaction id.
 */
public class BPTransactionResponse extends BaseResponse {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
