package com.lordeza.domain;

/**
 * 视频实体类
 */
public class VideoEntity {

    public String title; // 视频的名字

    public String filePath; // 视频文件本身路径／URI

    public int ID; // ID

    public int size; // 视频文件的大小

    public int duration; // 视频持续时长

}
