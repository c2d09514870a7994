/*
 * Wraps media records so several can be saved in one request; medias starts empty.
 */
package com.telrirex.vas.lib.module.risksurvey.model;

import java.util.ArrayList;
import java.util.List;

public class RiskSaveMediaReqListModel {

    public List<RiskSaveMediaReqModel> medias = new ArrayList<>();


}
