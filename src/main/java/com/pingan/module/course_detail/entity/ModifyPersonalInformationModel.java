/*
 * Ties the person-detail request to the local profile cache through the DataModel base class,
 * using PersonDetailJson to parse responses into PersonDetailReceiverPacket. onGetDB reads the
 * cached profile for the UMID in the parameter map, and onSaveDB stores the profile from a
 * received packet, replacing whatever was cached before.
 */
package com.pingan.module.course_detail.entity;

import com.pingan.jar.base.DBController;
import com.pingan.jar.base.DataModel;
import com.pingan.jar.utils.http.HttpRequestParam;
import com.pingan.module.course_detail.other.http.HttpModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModifyPersonalInformationModel extends
        DataModel<ModifyPersonalInformation, PersonDetailReceiverPacket> {

    /**
     * This map key must be present in the parameters given to onGetDB, because its value becomes
     * the searchedUmId to look up.
     */
    public static final String UMID = "UMID";

    /**
     * 构造器，isNeedNotifyDataChanged 为 true 时刷新策略为 0，否则为 1
     */
    public ModifyPersonalInformationModel(HttpRequestParam httpModel,
            Map<String, Object> urlParams, DBController.CallBack callback,
            boolean isNeedNotifyDataChanged, Object tag) {
        super(httpModel,
                urlParams,
                callback,
                isNeedNotifyDataChanged ? 0 : 1,

                tag, new HttpModel.PersonDetailJson());
    }

    /**
     * This always returns a one-element list, holding a blank instance when nothing is cached. If
     * UMID is missing from paramsMap, calling toString on null throws NullPointerException.
     */
    @Override
    protected List<ModifyPersonalInformation> onGetDB(
            Map<String, Object> paramsMap) {

        List<ModifyPersonalInformation> modifyPersonalInformations = new ArrayList<ModifyPersonalInformation>();
        modifyPersonalInformations.add(new ModifyPersonalInformationDao()
                .getModifyPersonalInformationFromDB(paramsMap.get(UMID)
                        .toString()));
        return modifyPersonalInformations;
    }

    /**
     * If the packet holds no profile, the add call ignores the null. Otherwise every cached row is
     * replaced by this one profile.
     */
    @Override
    protected void onSaveDB(PersonDetailReceiverPacket nodeRecord,
            Map<String, Object> paramsMap) {
        ModifyPersonalInformation mModifyPersonalInformation = nodeRecord
                .getPersonInformation();
        new ModifyPersonalInformationDao()
                .AddModifyPersonalModifyPersonalInformation(mModifyPersonalInformation);

    }

}
