/*
 * Groups a list of AppModuleModel entries; the list is public, has no initializer, and stays null
 * until it is set.
 */
package com.seltetix.create.app.v2.wrapper;

import java.util.ArrayList;

public class ButtonWrapper {

    public ArrayList<AppModuleModel> getModuleList() {
        return moduleList;
    }

    public void setModuleList(ArrayList<AppModuleModel> moduleList) {
        this.moduleList = moduleList;
    }

    public ArrayList<AppModuleModel> moduleList;
}
