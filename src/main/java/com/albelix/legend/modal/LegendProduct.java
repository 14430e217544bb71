package com.albelix.legend.modal;

/** What booking a Legend session buys; a price of 0 is a free booking (ClickDispatcher kind 2). */
public class LegendProduct {
    public double price;

    public double getPrice() {
        return price;
    }
}
