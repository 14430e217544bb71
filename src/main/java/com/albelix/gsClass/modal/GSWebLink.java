package com.albelix.gsClass.modal;

/**
 * A named web link of a GS screen (ClickHandler mode 2): opened externally when url contains
 * "#openexternal", otherwise in the app's web view under name.
 */
public class GSWebLink {
    public String name;
    public String url;
}
