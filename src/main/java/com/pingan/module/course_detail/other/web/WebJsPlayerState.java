/*
 * Player states held by WebViewController, where none makes it ignore later updates.
 */
package com.pingan.module.course_detail.other.web;

public enum WebJsPlayerState {
    none, finish, error, goBack,userExit
}
