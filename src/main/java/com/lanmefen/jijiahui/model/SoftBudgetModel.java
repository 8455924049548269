/*
 * A read-only holder for one style, filled by parsing; getSoftStyle emits a list of these. Each
 * style's packages arrive as SoftClassiftsModel entries.
 */
package com.lanmefen.jijiahui.model;

import java.util.List;

/**
 * A soft-furnishing style with its packages.
 */
public class SoftBudgetModel {
    private String name;
    private String description;
    private List<SoftClassiftsModel> softClassifts;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public List<SoftClassiftsModel> getSoftClassifts() {
        return softClassifts;
    }
}
