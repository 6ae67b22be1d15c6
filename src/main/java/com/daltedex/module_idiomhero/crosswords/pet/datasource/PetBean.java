package com.daltedex.module_idiomhero.crosswords.pet.datasource;

import com.daltedex.module_idiomhero.common.IdiomConstants;
import com.elrobex.night.b;

import java.io.File;

public class PetBean {

    /**
     * 精灵图片（已获取状态）
     */
    private String icon_pet;

    /**
     * 精灵图片（未获取状态）
     */
    private String icon_pet_dark;

    /**
     * 精灵id
     */
    private int pet_id;

    /**
     * 精灵名字
     */
    private String pet_nickname;

    /**
     * 精灵解锁等级index
     */
    private int level_index;

    /**
     * 精灵解锁需要完成等级的提示
     */
    private String unlock_hint;

    /**
     * 精灵lottie
     */
    private String lottie_path;

    /**
     * 精灵技能1
     */
    private int skill_1;

    /**
     * 精灵技能2
     */
    private int skill_2;

    /**
     * 精灵技能3
     */
    private int skill_3;


    /**
     * 获取icon_pet的path
     */
    public String getIcon_pet() {
        return IdiomConstants.EXTERNAL_FILES_DIR + File.separator + icon_pet;
    }

    public void setIcon_pet(String icon_pet) {
        this.icon_pet = icon_pet;
    }

    public int getPet_id() {
        return pet_id;
    }

    public void setPet_id(int pet_id) {
        this.pet_id = pet_id;
    }

    public String getPet_nickname() {
        return pet_nickname;
    }

    public void setPet_nickname(String pet_nickname) {
        this.pet_nickname = pet_nickname;
    }

    public int getLevel_index() {
        return level_index;
    }

    public void setLevel_index(int level_index) {
        this.level_index = level_index;
    }

    public String getUnlock_hint() {
        return unlock_hint;
    }

    public void setUnlock_hint(String unlock_hint) {
        this.unlock_hint = unlock_hint;
    }

    /**
     * 获取icon_pet_dark的path
     */
    public String getIcon_pet_dark() {
        return IdiomConstants.EXTERNAL_FILES_DIR + File.separator + icon_pet_dark;
    }


    /**
     * 获取lottie_path的path
     */
    public String getLottie_path() {
        return IdiomConstants.EXTERNAL_FILES_DIR + File.separator + lottie_path;
    }

    /**
     * 获取lottie_path_from_asset
     */
    public String getLottie_path_from_asset() {
        return lottie_path;
    }

    public void setLottie_path(String lottie_path) {
        this.lottie_path = lottie_path;
    }

    public void setIcon_pet_dark(String icon_pet_dark) {
        this.icon_pet_dark = icon_pet_dark;
    }

    public int getSkill_1() {
        return skill_1;
    }

    public String getSkill_1_Str() {
        return skill_1 == 0 ? "" : b.a("") + skill_1;
    }

    public void setSkill_1(int skill_1) {
        this.skill_1 = skill_1;
    }

    public int getSkill_2() {
        return skill_2;
    }

    public String getSkill_2_Str() {
        return skill_2 == 0 ? "" : b.a("") + skill_2;
    }

    public void setSkill_2(int skill_2) {
        this.skill_2 = skill_2;
    }

    public int getSkill_3() {
        return skill_3;
    }

    public String getSkill_3_Str() {
        return skill_3 == 0 ? "" : b.a("") + skill_3;
    }

    public void setSkill_3(int skill_3) {
        this.skill_3 = skill_3;
    }

    @Override
    public String toString() {
        return b.a("") + icon_pet + '\'' +
                b.a("") + icon_pet_dark + '\'' +
                b.a("") + pet_id +
                b.a("") + pet_nickname + '\'' +
                b.a("") + level_index +
                b.a("") + unlock_hint + '\'' +
                b.a("") + lottie_path + '\'' +
                b.a("") + skill_1 +
                b.a("") + skill_2 +
                b.a("") + skill_3 +
                '}';
    }

}
