/*
 * Turns the frequent places delivered to a query result into favorite-place objects and appends
 * them to the service's favorites collection. It then passes the whole collection to the service
 * callback when one is set, and finally forwards the result string to the service's favorites
 * handler.
 */
package com.qihoo.srautosdk;

import android.location.Location;

import com.qihoo.activityrecog.QFavoritePlace;
import com.qihoo.activityrecog.QUserPlace;
import com.norbelix.mobile.lbs.location.LocAddress;

import java.util.List;

final class FavoritePlacesCallback implements FrequentPlaceQuery.ResultCallback {
    private QSRAutoService service;

    public FavoritePlacesCallback(QSRAutoService qsrautoservice) {
        service = qsrautoservice;

    }
    @Override
    public final void onResult(List list, String s) {
        for (FrequentPlaces.FrequentPlace frequentplace : (List<FrequentPlaces.FrequentPlace>) list) {
            int type = QSRAutoService.resolveType(service, frequentplace.type);
            // The fraction is scaled to a percentage and truncated, e.g. 0.857 becomes 85.
            int confidence = (int)(frequentplace.confidence * 100F);
            Location location = new Location("");
            location.setLongitude(frequentplace.longitude);
            location.setLatitude(frequentplace.latitude);
            QUserPlace quserplace = new QUserPlace(type, confidence, frequentplace.lastDate, location);
            LocAddress address = frequentplace.address;
            if (address != null)
                quserplace.setAddress(address.b().toString());
            QFavoritePlace qfavoriteplace = new QFavoritePlace(quserplace);
            qfavoriteplace.setName(frequentplace.name);
            // Each call appends to the collection the service returns, and nothing here clears it
            // first.
            QSRAutoService.getFavoritePlaces(service).add(qfavoriteplace);
        }

        if (QSRAutoService.getCallback(service) != null) {
            AutoServiceCallback autoservicecallback = QSRAutoService.getCallback(service);
            autoservicecallback.onPlaces(QSRAutoService.getFavoritePlaces(service));
        }
        // This runs after the callback step whether or not a callback is registered.
        QSRAutoService.handleFavorites(service, s);
    }
}
