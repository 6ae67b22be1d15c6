package com.daltedex.lottery.screenshot;

public class MediaItem {

    public int type = 1;//1 图片, 2 添加按钮
    public int status = 1;//1 未上传, 2 上传成功
    private String imageName;                //上传后的文件名
    private String aliImageUrl;           //上传阿里云后的地址
    private String itemTilte = "";//拼接title
    private String imagePath;    //本地图片路径

    public String getItemTilte() {
        return itemTilte;
    }

    public void setItemTilte(String itemTilte) {
        this.itemTilte = itemTilte;
    }

    public void setimageName(String imageName) {
        this.imageName = imageName;
    }

    public String getimageName() {
        return imageName;
    }

    public void setImageUrl(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imagePath;
    }

    public void setAliImageUrl(String aliImageUrl) {
        this.aliImageUrl = aliImageUrl;
        this.status = 2;
    }

    public String getAliImageUrl() {
        return aliImageUrl;
    }

}
