/*
 * Gson fills suggestions from the reply; it stays null when the key is absent.
 */
package com.web.webproject.Bean;

import java.util.List;

// The suggestion reply: {"suggestions":[{"value":..,"data":..}]}.
public class AutoListBean {
    private List<AutoBean> suggestions;

    public List<AutoBean> getSuggestions() { return suggestions; }
}
