package com.rentetor.rentetor.model.web.responses;

/**
 * The vouchers contract: status 1 with the contract text, or status 0 with statusInfo.
 */
public class ValesContractResponse extends BaseResponse {

    private String contract;

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }
}
