package com.albelix.videoPlayer;

import com.albelix.mfClass.DispatchRunnable;
import com.amazonaws.amplify.generated.graphql.UpdateReactionCountMutation;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

import stream.ReactionException;

/**
 * A reaction the member gave to the video, sent as UpdateReactionCountMutation
 * (ClickActionListener 5); when sending it fails, DispatchRunnable 26/27 log the failure.
 */
public final class VideoReactionCallback extends GraphQLCall.Callback<UpdateReactionCountMutation.Data> {

    public final VideoReactionHolder holder;
    public final Reaction reaction;

    public VideoReactionCallback(VideoReactionHolder holder, Reaction reaction) {
        this.holder = holder;
        this.reaction = reaction;
    }

    /** The reaction is already shown; the reply changes nothing. */
    @Override
    public void onResponse(Response<UpdateReactionCountMutation.Data> response) {
    }

    /** Logs the failure on the player screen's UI thread (DispatchRunnable 26). */
    @Override
    public void onFailure(ApolloException e) {
        holder.analytics.runOnUiThread(new DispatchRunnable(26, this, new ReactionException(e.getMessage(), e)));
    }
}
