/*
 * Parses a lesson plan from JSON and sorts its pieces into groups. fromJson builds each PieceItem
 * in array order and adds it to the full pieces list. It also adds the piece to the special list
 * when its kind is 4026, and to the regular list for any other kind. So every piece sits in the
 * full list and in one of the two sublists.
 */
package com.pelmetor.uda.lesson;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LessonPlan {
    
    private int planId;
    
    private String title;
    
    private List pieces;

    private List regularPieces;
    
    private List specialPieces;
    
    /**
     * Errors are not caught here: a missing key or a malformed piece throws JSONException out of
     * this method, and no plan is returned.
     */
    public static LessonPlan fromJson(JSONObject jo) throws JSONException {
        LessonPlan plan = new LessonPlan();
        plan.setPlanId(jo.getInt("lesson_plan_id"));
        plan.setTitle(jo.getString("title"));
        JSONArray ja = jo.getJSONArray("pieces");
        int len = ja.length();
        List pieces = new LinkedList();
        List specialPieces = new LinkedList();
        List regularPieces = new LinkedList();
        for (int i = 0; i < len; i++) {
            PieceItem item = PieceItem.fromJson(ja.getJSONObject(i));
            pieces.add(item);
            // Example: kinds 4026, 3, 4026 give two special pieces and one regular piece, and all
            // three stay in pieces in their original order.
            if (item.getPieceKind() == 4026) {
                specialPieces.add(item);
            } else {
                regularPieces.add(item);
            }
        }
        plan.setPieces(pieces);
        plan.setSpecialPieces(specialPieces);
        plan.setRegularPieces(regularPieces);
        return plan;
    }
    
    public List getSpecialPieces() {
        return specialPieces;
    }
    
    public void setPlanId(int planId) {
        this.planId = planId;
    } 
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setSpecialPieces(List specialPieces) {
        this.specialPieces = specialPieces;
    }
    
    public List getRegularPieces() {
        return regularPieces;
    }
    
    public void setRegularPieces(List regularPieces) {
        this.regularPieces = regularPieces;
    }
    
    public int getPlanId() {
        return planId;
    }

    public void setPieces(List pieces) {
        this.pieces = pieces;
    } 

}
