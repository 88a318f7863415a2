package com.galvatro.sales;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.Map;

import androidx.core.content.FileProvider;

import com.galvatro.sales.models.UserModel;
import com.galvatro.sales.utils.PreferenceUtils;

/** The signed-in state the app keeps after a sign-in: the seeded user of stubs/data/users.json, saved. */
public final class Session {
    private Session() {
    }

    public static UserModel signIn(Context context) {
        UserModel user = new UserModel();
        user.setId(101);
        user.setLtlId(501);
        user.setName("Asha Verma");
        user.setRole("SALES");
        user.setEmail("asha@galvatro.example");
        user.setContactNo("9876543210");
        user.setDesignation("Sales Executive");
        PreferenceUtils.saveUserModel(context, user);
        return user;
    }

    /** Each test runs a fresh app with its own data dir, but FileProvider keeps the first one's roots in a static. */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
