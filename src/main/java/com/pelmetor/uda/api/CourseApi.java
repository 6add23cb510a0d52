package com.pelmetor.uda.api;

import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.model.lc.Topic;

import java.io.File;
import java.util.List;

/**
 * The paged calls take page and pageSize together. How pages are numbered, and what lies past the
 * last page, is up to the implementation.
 */
public interface CourseApi {
    List getCourses() throws ApiException2, NetworkException;

    List getCourseList( int id ) throws ApiException2, NetworkException;

    List getCourseUnits( int courseId, int page, int pageSize ) throws ApiException2, NetworkException;

    /**
     * The attachment is tied to both a course and an item, so both ids must refer to the same
     * course.
     */
    void uploadAttachment( int courseId, int itemId, String name, File file ) throws ApiException2, NetworkException;

    void uploadCover( int courseId, String name, File file, int type ) throws ApiException2, NetworkException;

    Topic getCourseDetail( int id ) throws ApiException2, NetworkException;

    List getCourseStudents( int courseId, int page, int pageSize ) throws ApiException2, NetworkException;

    List getCourseGrades( int courseId, int page, int pageSize ) throws ApiException2, NetworkException;

    void deleteCourse( int id ) throws ApiException2, NetworkException;

    Topic getCourseInfo( int id ) throws ApiException2, NetworkException;

    List getCourseNotices( int courseId, int page, int pageSize ) throws ApiException2, NetworkException;
}
