package com.dortarel.chefbuddy.retrofit.pojo;

/**
 * The "fileFormatUrl" object of FileFormatData.
 */
public class FileFormatUrl {
}
