/*
 * The news reply; MainActivity treats a null response list like a failed load.
 */
package com.quadavio.news.app.ModalNbaNews;

import java.util.List;

public class ModalNbaNews {
    private List<Response> response;

    public List<Response> getResponse() {
        return response;
    }
}
