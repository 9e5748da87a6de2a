package com.rentetor.rentetor.model.paylinks;

/**
 * The user's own payment link and its description.
 */
public class MyLinkInfo {

    private String link;
    private String description;

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
