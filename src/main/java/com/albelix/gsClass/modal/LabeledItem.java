package com.albelix.gsClass.modal;

/** A list entry shown and sorted by its label (MultiComparator kinds 25 and 26). */
public interface LabeledItem {

    String label();
}
