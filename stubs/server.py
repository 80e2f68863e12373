#!/usr/bin/env python3
"""Stand-in for the app's own server, which can't be had: answers BaseService's paths on
127.0.0.1 (port 8080, or the first argument) from data.json, keeping its state in memory.
Every reply is {"ok": bool, "tips": str, "data": any, "register": bool}."""
import hashlib
import json
import os
import random
import secrets
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

SIGN_KEY = "belnorex-sign-2016"  # the key of the app's MD5.getSign
with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
USERS, TAGS, ALBUMS = DATA["users"], DATA["tags"], DATA["albums"]
collects = {}  # userId -> albumIds
codes = {}  # phone -> the verification code sent last


def reply(ok, data=None, tips="", register=False):
    return {"ok": ok, "tips": tips, "data": data, "register": register}


def album(req):
    for a in ALBUMS:
        if a["albumId"] == int(req["albumId"]):
            return a
    raise LookupError("作品不存在")


def rows(albums, page, size):
    return reply(True, [{"albumId": a["albumId"], "title": a["title"]} for a in albums][(page - 1) * size:page * size])


def login(req):
    key = "wechat" if req.get("wechat") else "qq" if req.get("qq") else None
    if key:
        found = [u for u in USERS if u.get(key) == req[key]]
    else:
        found = [u for u in USERS if "phone" in u and (u["phone"], u["passwd"]) == (req.get("phone"), req.get("passwd"))]
    if not found:
        return reply(False, tips="请先绑定手机号", register=True) if key else reply(False, tips="手机号或密码错误")
    return reply(True, {"userId": found[0]["userId"], "token": secrets.token_hex(16), "me": True})


def verify_sign(req):
    phone = req.get("phone", "")
    text = phone + req.get("randStr", "") + req.get("time", "") + req.get("ccode", "") + SIGN_KEY
    if req.get("sign") != hashlib.md5(text.encode()).hexdigest().upper():
        return reply(False, tips="签名错误")
    if not phone:
        return reply(False, tips="请输入手机号")
    if req.get("reg") == "true" and any(u.get("phone") == phone for u in USERS):
        return reply(False, tips="该手机号已注册")
    codes[phone] = "%06d" % random.randrange(10 ** 6)
    return reply(True, "验证码已发送至 +%s %s" % (req["ccode"], phone))


def list_album(req):
    tags = [t["tagId"] for t in TAGS if t["type"] == int(req["type"])]
    albums = [a for a in ALBUMS if a["tagId"] == int(req["tagId"]) and a["tagId"] in tags]
    return rows(albums, int(req["page"]), int(req["size"]))


def browse(req):
    one = album(req)
    data = {k: one[k] for k in ("albumId", "userId", "title", "urls")}
    data.update(collect=one["albumId"] in collects.get(req.get("userId"), ()), buy=False)
    return reply(True, data)


def collect(req):
    one, mine = album(req), collects.setdefault(req["userId"], set())
    if req.get("type") == "2":
        mine.discard(one["albumId"])
        return reply(True, tips="已取消收藏")
    mine.add(one["albumId"])
    return reply(True, tips="收藏成功")


def buy(req):
    album(req)  # nobody here is a member
    return reply(False, tips="您还不是会员，开通会员后才能购买")


def recommend(req):
    one = album(req)
    return rows([a for a in ALBUMS if a["tagId"] == one["tagId"] and a is not one], 1, len(ALBUMS))


ROUTES = {
    "user/login": login,
    "user/verifySign": verify_sign,
    "app/greenSwitch": lambda req: reply(True, req.get("version") == str(DATA["reviewVersion"])),
    "home/tagAlbum": lambda req: reply(True, [{"tagId": t["tagId"], "name": t["name"]}
                                              for t in TAGS if t["type"] == int(req["type"])]),
    "home/listAlbum": list_album,
    "album/recommend": recommend,
    "album/userList": lambda req: rows([a for a in ALBUMS if a["userId"] == int(req["toUserId"])],
                                       int(req["page"]), 10),
    "album/browse": browse,
    "album/collect": collect,
    "album/buy": buy,
}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        form = parse_qs(self.rfile.read(int(self.headers.get("Content-Length", 0))).decode())
        route = ROUTES.get(self.path.lstrip("/"), lambda req: reply(False, tips="没有这个接口"))
        try:
            body = route(json.loads(form.get("req", ["{}"])[0]))
        except (LookupError, ValueError) as e:
            body = reply(False, tips="请求有误: %s" % e)
        out = json.dumps(body, ensure_ascii=False).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.end_headers()
        self.wfile.write(out)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print("stand-in server on http://127.0.0.1:%d/" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
