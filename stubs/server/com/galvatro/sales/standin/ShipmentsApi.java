// Stand-in backend: shipment tracking, POD and service availability.
package com.galvatro.sales.standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Base64;

public class ShipmentsApi {
    static final String POD_IMAGE = "http://api.fieldline.example/fieldline-ptl-api/mobile/v1/pod/image/";

    static void register(StandIn s) {
        Store store = s.store;

        s.on("POST", "/ptl-api/v3_common-web/get/track/docket/current/location", call -> {
            String docket = call.json().optString("docketNumber");
            JSONObject shipment = store.find("shipments", "docketNumber", docket);
            JSONObject reply = new JSONObject().put("data", new JSONArray());
            if (shipment == null) return StandIn.Reply.json(new JSONArray().put(
                    reply.put("status", "No shipment found for docket " + docket)));
            JSONArray events = shipment.getJSONArray("events");
            for (int i = 0; i < events.length(); i++) {
                reply.getJSONArray("data").put(StandIn.pick(shipment, "consignorName", "conignorPhNo",
                        "consignorAdress", "consigneeName", "consigneePhNo", "consigneeAdress")
                        .put("status", events.get(i)));
            }
            return StandIn.Reply.json(new JSONArray().put(reply.put("status", "ok")));
        });

        s.on("GET", "/fieldline-ptl-api/web/view/pin/code/{pin}", call -> {
            JSONObject pin = store.find("pincodes", "pinCode", call.var("pin"));
            if (pin == null) return StandIn.fail(404, "Pin code " + call.var("pin") + " is not in our network");
            return StandIn.ok(new JSONArray().put(pin));
        });

        s.on("POST", "/v1/shipping/fileUpload", call -> {
            String docket = call.query("docketNo");
            byte[] image = call.files().get("file");
            if (store.find("shipments", "docketNumber", docket) == null)
                return StandIn.fail(404, "Docket " + docket + " not found");
            if (image == null || image.length == 0) return StandIn.fail(400, "No POD image received");
            store.insert("pods", new JSONObject().put("docketNo", docket).put("tripid", call.query("tripid"))
                    .put("contentType", "image/jpeg").put("image", Base64.getEncoder().encodeToString(image)));
            return StandIn.ok(null);
        });

        s.on("GET", "/fieldline-ptl-api/mobile/v1/getPODImages/{awb}", call -> {
            JSONArray images = new JSONArray();
            for (JSONObject pod : store.where("pods", p -> p.optString("docketNo").equals(call.var("awb")))) {
                images.put(new JSONObject().put("url", POD_IMAGE + pod.get("id")));
            }
            if (images.length() == 0) return StandIn.fail(404, "No POD uploaded for docket " + call.var("awb"));
            return StandIn.ok(images);
        });

        s.on("GET", "/fieldline-ptl-api/mobile/v1/pod/image/{id}", call -> {
            JSONObject pod = store.find("pods", "id", call.var("id"));
            if (pod == null) return StandIn.Reply.status(404, "No such image");
            return StandIn.Reply.bytes(pod.getString("contentType"), Base64.getDecoder().decode(pod.getString("image")));
        });
    }
}
