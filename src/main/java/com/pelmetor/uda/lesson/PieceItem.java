/*
 * Models one piece of a lesson plan parsed from JSON, and maps kind numbers to icon drawables.
 * fromJson always reads title, piece_id and piece_kind. It reads the card fields and the visited
 * flag only for kinds other than 4026; for kind 4026 they keep their defaults of 0 and false.
 */
package com.pelmetor.uda.lesson;

import android.util.SparseIntArray;

import com.pelmetor.uda.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PieceItem {
    
    /**
     * Builds a new map on every call. Kinds 1 and 6 share one icon, and so do kinds 3 and 5.
     * Looking up a kind that is not in the map gives SparseIntArray's default of 0.
     */
    public static SparseIntArray kindIconMap() {
        SparseIntArray m = new SparseIntArray(7);
        m.put(7, R.drawable.ep_flag_card_kind_exercise);
        m.put(1, R.drawable.ep_flag_card_kind_single_choice);
        m.put(6, R.drawable.ep_flag_card_kind_single_choice);
        m.put(2, R.drawable.ep_flag_card_kind_multi_choice);
        m.put(5, R.drawable.ep_flag_card_kind_blank_fill);
        m.put(3, R.drawable.ep_flag_card_kind_blank_fill);
        m.put(4, R.drawable.ep_flag_card_kind_test);
        return m;
    }
    
    public static PieceItem fromJson(JSONObject jo) throws JSONException {
        PieceItem item = new PieceItem();
        item.setTitle(jo.getString("title"));
        item.setPieceId(jo.getInt("piece_id"));
        item.setPieceKind(jo.getInt("piece_kind"));
        // pieces of kind 4026 carry no card data
        if (item.getPieceKind() != 4026) {
            item.setCardId(jo.getInt("card_id"));
            item.setCardKind(jo.getInt("card_kind"));
            // "visited" may come either as a number or as a boolean
            int visited = jo.optInt("visited", -1);
            if (visited == -1) {
                item.setVisited(jo.getBoolean("visited"));
            } else {
                item.setVisited(visited != 0);
            }
        }
        return item;
    }
    
    private String title;
    private int pieceId;
    private int pieceKind;
    private int cardId;
    private int cardKind;
    
    private boolean visited;

    public void setPieceId(int pieceId) {
        this.pieceId = pieceId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVisited(boolean visited) {
        this.visited = visited;
    }

    public String getTitle() {
        return title;
    }

    public void setPieceKind(int pieceKind) {
        this.pieceKind = pieceKind;
    }

    public int getPieceId() {
        return pieceId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public int getPieceKind() {
        return pieceKind;
    }

    public void setCardKind(int cardKind) {
        this.cardKind = cardKind;
    }

    public int getCardId() {
        return cardId;
    }

    public int getCardKind() {
        return cardKind;
    }

    public boolean isVisited() {
        return visited;
    }
}
