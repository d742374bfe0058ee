/*
 * Holds one user profile in a response packet. ModifyPersonalInformationModel.onSaveDB takes it
 * from here and caches it.
 */
package com.pingan.module.course_detail.entity;

import com.pingan.common.core.bean.BaseReceivePacket;

public class PersonDetailReceiverPacket extends BaseReceivePacket {
	
	ModifyPersonalInformation personInformation;

	public ModifyPersonalInformation getPersonInformation() {
		return personInformation;
	}

	public void setPersonInformation(ModifyPersonalInformation personInformation) {
		this.personInformation = personInformation;
	}
}
