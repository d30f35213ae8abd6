/*
 * Holds one hot-brand entry of the member home page. Gson fills it from the hot-brand section's
 * data array in MemberConfig, matching JSON keys to field names, and the class has no logic of its
 * own.
 */
package com.telbenex.android.common.entity.member;

public class MemberHotBrand {

    /**
     * Fields are filled only from JSON keys whose names match. A key that is absent leaves the
     * Java default: null for strings, 0 for ints and false for booleans, and nothing is validated.
     */
    private String img;
    private String brandContainerId;
    private String desc;
    private int id;
    private int index;
    private String brandContainerName;
    private String brandContainerLogo;
    private boolean hasTbkProduct;
    private boolean openDpProduct;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getBrandContainerId() {
        return brandContainerId;
    }

    public void setBrandContainerId(String brandContainerId) {
        this.brandContainerId = brandContainerId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getBrandContainerName() {
        return brandContainerName;
    }

    public void setBrandContainerName(String brandContainerName) {
        this.brandContainerName = brandContainerName;
    }

    public String getBrandContainerLogo() {
        return brandContainerLogo;
    }

    public void setBrandContainerLogo(String brandContainerLogo) {
        this.brandContainerLogo = brandContainerLogo;
    }

    /**
     * The boolean accessors put the is prefix before the full field name, so the getter for
     * hasTbkProduct is isHasTbkProduct, and isOpenDpProduct follows the same pattern.
     */
    public boolean isHasTbkProduct() {
        return hasTbkProduct;
    }

    public void setHasTbkProduct(boolean hasTbkProduct) {
        this.hasTbkProduct = hasTbkProduct;
    }

    public boolean isOpenDpProduct() {
        return openDpProduct;
    }

    public void setOpenDpProduct(boolean openDpProduct) {
        this.openDpProduct = openDpProduct;
    }
}
