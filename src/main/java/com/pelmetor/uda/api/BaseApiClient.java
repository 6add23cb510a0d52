/*
 * Builds one HTTP request per call, hands it to the RequestExecutor, and returns the JSON body
 * cast to JSONObject or JSONArray. Subclasses pick a helper by request shape: a GET for an object
 * or an array, optionally versioned through the Accept header; a POST of a form, a JSON object or
 * a JSON array; a PUT of a form; or a SimpleRequest. Every helper except postFormUnauthenticated
 * reads the token from the session each time it builds a request. The token is never cached here,
 * so whatever the session holds at call time is what gets sent.
 */
package com.pelmetor.uda.api;

import com.pelmetor.http.HttpRequest;
import com.pelmetor.http.RequestExecutor;
import com.pelmetor.http.error.FileUploadException;
import com.pelmetor.http.error.HttpException;
import com.pelmetor.http.request.FormPostRequest;
import com.pelmetor.http.request.FormPutRequest;
import com.pelmetor.http.request.HttpGetRequest;
import com.pelmetor.http.request.JsonPostRequest;
import com.pelmetor.http.request.SimpleRequest;
import com.pelmetor.uda.api3.AuthService;
import com.pelmetor.uda.exception.ApiException;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.ApiResponseException;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.exception.ServerErrorException;
import com.pelmetor.uda.component.http.JsonArrayResponseHandler;
import com.pelmetor.uda.component.http.JsonResponseHandler;

import java.io.IOException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared request helpers for the API clients. Each helper builds one request, runs it through the
 * executor with a JSON handler, and turns transport and server failures into ApiException2,
 * ApiResponseException, ApiException or NetworkException. setExecutor and, for every helper except
 * postFormUnauthenticated, setSession must be called before any request, or the call fails with
 * a NullPointerException.
 */
public class BaseApiClient {
    /**
     * Runs every request built here; it is null until setExecutor is called, since no constructor
     * sets it.
     */
    private RequestExecutor executor;
    /**
     * Supplies the Authorization header value through getToken().getAuthorization() on each
     * authenticated request; it is null until setSession is called.
     */
    private AuthService session;

    /**
     * A version above zero adds an Accept header, so version 3 sends "application/json;
     * version=3", while zero or a negative value sends no Accept header. The catches map
     * IOException to ApiException2, FileUploadException to ApiResponseException,
     * ServerErrorException to ApiException, and any remaining HttpException to NetworkException.
     */
    protected JSONArray fetchArray(String endPoint, int version ) throws ApiException2, NetworkException {
        HttpRequest request = new HttpGetRequest( endPoint );
        request.setHeader( "Authorization", this.getSession().getToken().getAuthorization());
        if( version > 0 ) {
            request.setHeader( "Accept", "application/json; version=" + version );
        }
        JsonArrayResponseHandler handler = new JsonArrayResponseHandler();
        try {
            return (JSONArray) this.getExecutor().execute( request, handler );
        }
        catch( IOException e ) {
            // An I/O failure becomes ApiException2, not NetworkException, so callers that catch
            // only NetworkException will not see it.
            throw new ApiException2( e );
        }
        catch( FileUploadException e ) {
            throw new ApiResponseException( e );
        }
        catch( ServerErrorException e ) {
            // Only the server's code and message are copied into ApiException; e itself is not
            // passed on, so its stack trace is not chained.
            throw new ApiException( e.getCode(), e.getMessage() );
        }
        catch( HttpException e ) {
            throw new NetworkException( e );
        }
    }

    /**
     * Sends no Authorization header and never touches the session, so it works before setSession.
     * It has no FileUploadException branch, unlike the other helpers.
     */
    protected JSONObject postFormUnauthenticated( String endPoint, Map params ) throws ApiException2, NetworkException {
        HttpRequest request = new FormPostRequest( endPoint, params );
        JsonResponseHandler handler = new JsonResponseHandler();
        try {
            return (JSONObject) this.getExecutor().execute( request, handler );
        }
        catch( IOException e ) {
            throw new ApiException2( e );
        }
        catch( ServerErrorException e ) {
            throw new ApiException( e.getCode(), e.getMessage() );
        }
        catch( HttpException e ) {
            throw new NetworkException( e );
        }
    }

    /**
     * Posts a JSON array body but still expects a JSON object back, because it uses
     * JsonResponseHandler and not the array handler.
     */
    protected JSONObject postArray( String endPoint, JSONArray object ) throws ApiException2, NetworkException {
        HttpRequest request = new JsonPostRequest( endPoint, object );
        request.setHeader( "Authorization", this.getSession().getToken().getAuthorization());
        JsonResponseHandler handler = new JsonResponseHandler();
        try {
            return (JSONObject) this.getExecutor().execute( request, handler );
        }
        catch( IOException e ) {
            throw new ApiException2( e );
        }
        catch( FileUploadException e ) {
            throw new ApiResponseException( e );
        }
        catch( ServerErrorException e ) {
            throw new ApiException( e.getCode(), e.getMessage() );
        }
        catch( HttpException e ) {
            throw new NetworkException( e );
        }
    }

    /**
     * Matches postArray except that the request body is a single JSON object.
     */
    protected JSONObject postObject( String endPoint, JSONObject object ) throws ApiException2, NetworkException {
        HttpRequest request = new JsonPostRequest( endPoint, object );
        request.setHeader( "Authorization", this.getSession().getToken().getAuthorization());
        JsonResponseHandler handler = new JsonResponseHandler();
        try {
            return (JSONObject) this.getExecutor().execute( request, handler );
        }
        catch( IOException e ) {
            throw new ApiException2( e );
        }
        catch( FileUploadException e ) {
            throw new ApiResponseException( e );
        }
        catch( ServerErrorException e ) {
            throw new ApiException( e.getCode(), e.getMessage() );
        }
        catch( HttpException e ) {
            throw new NetworkException( e );
        }
    }

    /**
     * A replacement executor is used from the next request onward, because each helper calls
     * getExecutor when it runs.
     */
    public void setExecutor( RequestExecutor executor ) {
        this.executor = executor;
    }

    public void setSession( AuthService session ) {
        this.session = session;
    }

    protected RequestExecutor getExecutor() {
        return this.executor;
    }

    /**
     * Behaves exactly like fetchObjectVersioned with a version of zero or less, since no Accept
     * header is added in either case.
     */
    protected JSONObject fetchObject( String endPoint ) throws ApiException2, NetworkException {
        HttpRequest request = new HttpGetRequest( endPoint );
        request.setHeader( "Authorization", this.getSession().getToken().getAuthorization());
        JsonResponseHandler handler = new JsonResponseHandler();
        try {
            return (JSONObject) this.getExecutor().execute( request, handler );
        }
        catch( IOException e ) {
            throw new ApiException2( e );
        }
        catch( FileUploadException e ) {
            throw new ApiResponseException( e );
        }
        catch( ServerErrorException e ) {
            throw new ApiException( e.getCode(), e.getMessage() );
        }
        catch( HttpException e ) {
            throw new NetworkException( e );
        }
    }

    protected AuthService getSession() {
        return this.session;
    }

    /**
     * The version rule is the same as in fetchArray: only a positive version adds the Accept
     * header.
     */
    protected JSONObject fetchObjectVersioned( String endPoint, int version ) throws ApiException2, NetworkException {
        HttpRequest request = new HttpGetRequest( endPoint );
        request.setHeader( "Authorization", this.getSession().getToken().getAuthorization());
        if( version > 0 ) {
            request.setHeader( "Accept", "application/json; version=" + version );
        }
        JsonResponseHandler handler = new JsonResponseHandler();
        try {
            return (JSONObject) this.getExecutor().execute( request, handler );
        }
        catch( IOException e ) {
            throw new ApiException2( e );
        }
        catch( FileUploadException e ) {
            throw new ApiResponseException( e );
        }
        catch( ServerErrorException e ) {
            throw new ApiException( e.getCode(), e.getMessage() );
        }
        catch( HttpException e ) {
            throw new NetworkException( e );
        }
    }

    /**
     * The authenticated form of postFormUnauthenticated: it adds the session's Authorization
     * header and also maps FileUploadException to ApiResponseException.
     */
    protected JSONObject postForm( String endPoint, Map params ) throws ApiException2, NetworkException {
        HttpRequest request = new FormPostRequest( endPoint, params );
        request.setHeader( "Authorization", this.getSession().getToken().getAuthorization());
        JsonResponseHandler handler = new JsonResponseHandler();
        try {
            return (JSONObject) this.getExecutor().execute( request, handler );
        }
        catch( IOException e ) {
            throw new ApiException2( e );
        }
        catch( FileUploadException e ) {
            throw new ApiResponseException( e );
        }
        catch( ServerErrorException e ) {
            throw new ApiException( e.getCode(), e.getMessage() );
        }
        catch( HttpException e ) {
            throw new NetworkException( e );
        }
    }

    /**
     * The HTTP method comes from SimpleRequest and is not set here; the headers and the error
     * mapping match the other authenticated helpers.
     */
    protected JSONObject requestObject( String endPoint ) throws ApiException2, NetworkException {
        HttpRequest request = new SimpleRequest( endPoint );
        request.setHeader( "Authorization", this.getSession().getToken().getAuthorization());
        JsonResponseHandler handler = new JsonResponseHandler();
        try {
            return (JSONObject) this.getExecutor().execute( request, handler );
        }
        catch( IOException e ) {
            throw new ApiException2( e );
        }
        catch( FileUploadException e ) {
            throw new ApiResponseException( e );
        }
        catch( ServerErrorException e ) {
            throw new ApiException( e.getCode(), e.getMessage() );
        }
        catch( HttpException e ) {
            throw new NetworkException( e );
        }
    }

    /**
     * Identical to postForm except that it builds a FormPutRequest, so the same params map is sent
     * with PUT.
     */
    protected JSONObject putForm( String endPoint, Map params ) throws ApiException2, NetworkException {
        HttpRequest request = new FormPutRequest( endPoint, params );
        request.setHeader( "Authorization", this.getSession().getToken().getAuthorization());
        JsonResponseHandler handler = new JsonResponseHandler();
        try {
            return (JSONObject) this.getExecutor().execute( request, handler );
        }
        catch( IOException e ) {
            throw new ApiException2( e );
        }
        catch( FileUploadException e ) {
            throw new ApiResponseException( e );
        }
        catch( ServerErrorException e ) {
            throw new ApiException( e.getCode(), e.getMessage() );
        }
        catch( HttpException e ) {
            throw new NetworkException( e );
        }
    }
}
