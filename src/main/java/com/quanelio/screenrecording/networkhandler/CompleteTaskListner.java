/*
 * Callback for AsyncHttpsRequest: receives the reply body, or "" on failure, with the id of the
 * request.
 */
package com.quanelio.screenrecording.networkhandler;

public interface CompleteTaskListner {

    void completeTask(String response, int id);
}
