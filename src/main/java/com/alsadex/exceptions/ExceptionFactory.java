/*
 * Maps a server error code string to a runtime exception for the caller to throw or inspect.
 * Several codes share a type: invalid_grant, expired_grant and invalid_token all give
 * InvalidTokenException, and both "unknown_event" and "unknown event" give UnknownEventException.
 * A few types take errorDesc, and one takes the JSON data.
 */
package com.alsadex.exceptions;

import com.fasterxml.jackson.databind.JsonNode;

public class ExceptionFactory {
    /**
     * Returns null when error is null or matches none of the codes, so callers must check for null
     * before throwing the result.
     */
    public static Throwable fromServerError(int status, String error, String errorDesc, JsonNode data) {
        if (error == null) {
            return null;
        }

        RuntimeException exception = null;

        // Codes are compared case-sensitively with equals, so a value such as "Invalid_grant"
        // matches nothing and yields null.
        if ("invalid_grant".equals(error)) {
            // Constructing InvalidTokenException clears the current event's session, tokens and
            // account as a side effect, so just mapping one of these codes logs the user out.
            exception = new InvalidTokenException();
        } else if ("expired_grant".equals(error)){
            exception = new InvalidTokenException();
        } else if ("locked_user".equals(error)) {
            exception = new LockedAccountException();
        } else if ("login_already_used".equals(error)) {
            exception = new AlreadyUsedAccountException();
        } else if ("empty_required_data".equals(error)){
            // The empty_required_data case is the only one that passes the raw JSON data on to its
            // exception.
            exception = new RequiredDataMissionException(data);
        } else if ("invalid_token".equals(error)) {
            exception = new InvalidTokenException();
        } else if ("invalid_event_or_credentials".equals(error)) {
            exception = new WrongCredentialsException();
        } else if ("missing_token".equals(error)) {
            exception = new MissingTokenException();
        } else if ("expired_token".equals(error)) {
            exception = new ExpiredTokenException();
        } else if ("email_not_confirmed".equals(error)) {
            exception = new EmailNotConfirmedException();
        } else if ("leads_licence_used".equals(error)) {
            exception = new LeadsLicenceUsedException(errorDesc);
        } else if ("leads_auth_error".equals(error)) {
            exception = new LeadsAuthErrorException(errorDesc);
        } else if ("unknown_event".equals(error)) {
            exception = new UnknownEventException();
        } else if ("missing_tracker".equals(error)) {
            exception = new LeadsMissingTrackerException();
        } else if ("leads_disabled".equals(error)) {
            exception = new LeadsDisabledException(errorDesc);
        } else if ("server_error".equals(error)) {
            exception = new LeadsServerErrorException(errorDesc);
        } else if ("leads_mode_unexists".equals(error)) {
            exception = new LeadsModeUnexistsException(errorDesc);
        } else if ("unknown event".equals(error)) {
            exception = new UnknownEventException();
        } else if ("custom_error".equals(error)) {
            exception = new CustomErrorException(errorDesc);
        }

        return exception;
    }
}
