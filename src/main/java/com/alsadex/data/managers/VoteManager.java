package com.alsadex.data.managers;

import com.alsadex.Application;
import com.alsadex.api.ApiClient;
import com.alsadex.entities.ResultMessage;
import com.alsadex.exceptions.GoomeoException;
import com.alsadex.syt.R;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Collections;

import retrofit.RetrofitError;

/**
 * Sends the device's vote; the server's message comes back to be shown. A vote refused by the
 * server (already counted, unknown) or that can't be sent throws GoomeoException with the text to show.
 */
public class VoteManager {

    private static final VoteManager INSTANCE = new VoteManager();

    public static VoteManager getInstance() {
        return INSTANCE;
    }

    public ResultMessage vote(String voteId) throws GoomeoException {
        long eventId = Application.getInstance().getCurrentEventId();
        try {
            JsonNode answer = ApiClient.forEvent(eventId).vote(voteId, Collections.<String, String>emptyMap());
            return new ResultMessage(answer.path("message").asText(), ResultMessage.ResultType.TYPE_SUCCESS);
        } catch (RetrofitError e) {
            throw new GoomeoException(Application.getInstance().getString(e.getKind() == RetrofitError.Kind.NETWORK ? R.string.error_network_small : R.string.error));
        }
    }
}
