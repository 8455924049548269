/*
 * Groups a list of PackageModel entries under one part type code and name. The list is null until
 * set and is stored and returned by reference. Nothing checks that each entry's own partTypeCode
 * matches this one.
 */
package com.lanmefen.jijiahui.model;

import java.util.List;

public class ParttypePackageModel {
    private String partTypeCode;
    private String partTypeName;
    private List<PackageModel> packageBudgetTemplates;

    public String getPartTypeCode() {
        return partTypeCode;
    }

    public void setPartTypeCode(String partTypeCode) {
        this.partTypeCode = partTypeCode;
    }

    public String getPartTypeName() {
        return partTypeName;
    }

    public void setPartTypeName(String partTypeName) {
        this.partTypeName = partTypeName;
    }

    public List<PackageModel> getPackageBudgetTemplates() {
        return packageBudgetTemplates;
    }

    public void setPackageBudgetTemplates(List<PackageModel> packageBudgetTemplates) {
        this.packageBudgetTemplates = packageBudgetTemplates;
    }

}
