/*
 * Carries the paging and search filters for a history query. clearSensitiveData first runs the
 * inherited clearing, then nulls only id and argumentsearch. Page, typesearch and the two date
 * strings keep their values.
 */
package com.rentetor.rentetor.model.web.requests;

public class HistoryRequest extends SensitiveBaseRequest {

    private String id;
    /**
     * A boxed Integer, so page can stay null when unset instead of defaulting to 0.
     */
    private Integer page;
    private String typesearch;
    private String argumentsearch;
    private String initialdate;
    private String finaldate;

    /**
     * After this runs, id and argumentsearch are null while the other four filters keep whatever
     * was set.
     */
    @Override
    public void clearSensitiveData() {
        super.clearSensitiveData();
        id = null;
        argumentsearch = null;
    }

    public String getArgumentsearch() {
        return argumentsearch;
    }

    public String getFinaldate() {
        return finaldate;
    }

    public String getId() {
        return id;
    }

    public String getInitialdate() {
        return initialdate;
    }

    public Integer getPage() {
        return page;
    }

    public String getTypesearch() {
        return typesearch;
    }

    public void setArgumentsearch(String argumentsearch) {
        this.argumentsearch = argumentsearch;
    }

    public void setFinaldate(String finaldate) {
        this.finaldate = finaldate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInitialdate(String initialdate) {
        this.initialdate = initialdate;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setTypesearch(String typesearch) {
        this.typesearch = typesearch;
    }

    /**
     * Prints all six fields, including id and argumentsearch. Null fields print as the text null,
     * so after clearSensitiveData the output contains id='null' and argumentsearch='null'.
     */
    @Override
    public String toString() {
        return "HistoryRequest{" +
                "id='" + id + '\'' +
                ", page=" + page +
                ", typesearch='" + typesearch + '\'' +
                ", argumentsearch='" + argumentsearch + '\'' +
                ", initialdate='" + initialdate + '\'' +
                ", finaldate='" + finaldate + '\'' +
                '}';
    }
}
