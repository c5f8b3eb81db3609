package com.web.webproject.Bean;

// A section heading in a list; more shows its "more" button.
public class TitleBean extends Bean {
    private String name;
    private boolean more;

    public TitleBean(String name) {
        this(name, false);
    }

    public TitleBean(String name, boolean more) {
        this.name = name;
        this.more = more;
    }

    public String getName() { return name; }
    public boolean isMore() { return more; }
}
