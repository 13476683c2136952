package com.dortarel.chefbuddy.gson;

/**
 * Element of DeletePhotoData's list. No caller reads its contents, so it has no fields and Gson
 * accepts any JSON object.
 */
public class DeletePhotoDetails {
}
