/*
 * Holds one property-service list entry with its address, time, district, image, name, property id
 * and phone, all strings. Equality rests on id alone, so refreshed copies of the same entry match
 * existing ones in list and hash lookups.
 */
package com.solnetro.neighbourhoodproject.bean;

//	物业服务列表实体
public class PropertyInfo {

	/**
	 * Key for equals and hashCode; changing it while the object is held in a hash-based collection
	 * breaks lookups.
	 */
	private String id;
	private String address;
	private String createtime;
	private String districtid;
	private String image;
	private String listname;
	private String propertyid;
	private String telephone;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getDistrictid() {
		return districtid;
	}

	public void setDistrictid(String districtid) {
		this.districtid = districtid;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getListname() {
		return listname;
	}

	public void setListname(String listname) {
		this.listname = listname;
	}

	public String getPropertyid() {
		return propertyid;
	}

	public void setPropertyid(String propertyid) {
		this.propertyid = propertyid;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	// 按id判重, 列表刷新时contains/indexOf用
	@Override
	public boolean equals(Object o) {
		// With id "3" on both sides the entries are equal regardless of address or name; a null id
		// equals only this same object.
		return this == o || (o instanceof PropertyInfo && id != null && id.equals(((PropertyInfo) o).id));
	}

	@Override
	public int hashCode() {
		// A null id hashes to 0, consistent with equals.
		return id == null ? 0 : id.hashCode();
	}
}
